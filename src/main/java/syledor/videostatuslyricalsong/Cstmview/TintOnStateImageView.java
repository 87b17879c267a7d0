/*
 * An ImageView that recolours its drawable with an SRC_IN colour filter whenever its drawable
 * state changes, such as pressed or selected. The colour comes from an optional colorStateList
 * attribute. Only the constructors that receive attributes read it, so a view built from a context
 * alone keeps a null list and is never tinted.
 */
package syledor.videostatuslyricalsong.Cstmview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import pixel.tool.mixer.romanticvideostatus.R;

public class TintOnStateImageView extends ImageView {

    private ColorStateList mColorStateList;

    public TintOnStateImageView(Context context) {
        super(context);
    }

    public TintOnStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise(context, attrs, 0);
    }

    public TintOnStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise(context,attrs, defStyleAttr);
    }

    private void initialise(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray must be recycled once the colour list has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintOnStateImageView, defStyleAttr, 0);
        mColorStateList = a.getColorStateList(R.styleable.TintOnStateImageView_colorStateList);
        a.recycle();
    }

    private void updateTintColor() {
        // States with no matching entry fall back to the nav_drawer_item_icon_normal colour.
        int color = mColorStateList.getColorForState(getDrawableState(), getResources().getColor(R.color.nav_drawer_item_icon_normal));
        super.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A stateless list, such as a single colour, tints the drawable the same in every state.
        if (mColorStateList != null) {
            updateTintColor();
        }
    }
}
