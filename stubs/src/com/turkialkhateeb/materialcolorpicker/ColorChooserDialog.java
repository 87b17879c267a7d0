// Stand-in for the colour picker library's dialog: a row of colour swatches; a tap on one tells the listener and closes.
package com.turkialkhateeb.materialcolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ColorChooserDialog extends Dialog {
    private static final int[] COLORS = {0xFFF44336, 0xFF9C27B0, 0xFF2196F3, 0xFF4CAF50, 0xFFFF9800, 0xFF607D8B};
    private ColorListener listener;

    public ColorChooserDialog(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnColorClick(v, color);
                    }
                    dismiss();
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        setContentView(row);
    }

    public void setColorListener(ColorListener listener) {
        this.listener = listener;
    }
}
