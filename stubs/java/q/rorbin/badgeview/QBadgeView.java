// Small working replacement of BadgeView for this build: a red count badge laid over the bound view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QBadgeView extends TextView {

    private int badgeGravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;

    public QBadgeView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) dp(16));
        setPadding((int) dp(4), 0, (int) dp(4), 0);
        setVisibility(GONE);
    }

    public QBadgeView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        return this;
    }

    public QBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = (int) (isDpValue ? dp(x) : x);
        offsetY = (int) (isDpValue ? dp(y) : y);
        return this;
    }

    /**
     * Puts the target and this badge together in a frame that takes the target's place.
     */
    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        if (parent instanceof RelativeLayout) {
            container.setId(target.getId());
        }
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity);
        badgeParams.setMargins(offsetX, offsetY, offsetX, offsetY);
        container.addView(this, badgeParams);
        return this;
    }

    /**
     * 0 hides the badge, a negative number shows a plain dot and more than 99 shows "99+".
     */
    public QBadgeView setBadgeNumber(int number) {
        setText(number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number));
        setVisibility(number == 0 ? GONE : VISIBLE);
        return this;
    }

    /**
     * The animate flag is ignored in this stub, so the badge just disappears, unlike BadgeView's
     * QBadgeView, which plays a dismiss animation when the flag is true.
     */
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
