/*
 * Subclasses ListView and only forwards each of the three standard constructors, so it behaves
 * exactly as a plain ListView.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ElasticityListView extends ListView {
    public ElasticityListView(Context context) {
        super(context);
    }

    public ElasticityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticityListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
