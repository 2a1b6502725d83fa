/*
 * Single-method listener that hands one String text to its implementer.
 */
package com.obdalio.gzj.gzj.controller;

public interface EditTextClick {
    void onClickEditText(String text);
}
