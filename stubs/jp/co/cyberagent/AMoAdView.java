/*
 * Stand-in for the AMoAd ad SDK's banner view, which no registry serves; ad services are not
 * rebuilt here. It is a plain grey placeholder banner that shows the sid once an ad is requested,
 * and uses no network.
 */
package jp.co.cyberagent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AMoAdView extends TextView {
    private String sid;

    public AMoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffdddddd);
        setTextColor(0xff333333);
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void requestFreshAd() {
        setText("AD " + sid);
    }
}
