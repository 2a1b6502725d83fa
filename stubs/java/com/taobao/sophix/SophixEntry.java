// Stand-in for Sophix's SophixEntry (com.taobao.sophix, Aliyun hot fix), which no registry serves:
// marks the nested class that names the real Application.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<?> value();
}
