// Stand-in for SpringView's DefaultFooter (com.liaoinstan.springview), which no registry serves:
// the default footer style; the stand-in SpringView draws no footer.
package com.liaoinstan.springview.container;

import android.content.Context;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter implements SpringView.DragHander {
    public DefaultFooter(Context context) {
    }
}
