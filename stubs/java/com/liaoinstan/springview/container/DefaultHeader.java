// Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview), which no registry serves:
// the default header style; the stand-in SpringView draws no header.
package com.liaoinstan.springview.container;

import android.content.Context;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultHeader implements SpringView.DragHander {
    public DefaultHeader(Context context) {
    }
}
