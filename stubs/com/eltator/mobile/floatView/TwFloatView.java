/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 * The float menu is one button, tagged "tw_float_logout", that signs the platform account out.
 */
package com.eltator.mobile.floatView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.status.TwBaseInfo;

public class TwFloatView {

    private static TwFloatView mInstance;
    private Button floatView;

    public static TwFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new TwFloatView();
        }
        return mInstance;
    }

    public void show(Activity activity, final EltaTorCallBackListener.OnLoginProcessListener listener) {
        onDestroyFloatView();
        floatView = new Button(activity);
        floatView.setText("注销");
        floatView.setTag("tw_float_logout");
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwBaseInfo.gSessionObj = null;
                onDestroyFloatView();
                listener.finishLogoutProcess(0);
            }
        });
        activity.addContentView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void onDestroyFloatView() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
