package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.config.prefs.ShellPreferences;
import com.melvenix.android.config.EnvironmentConfig;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.QrCodes;
import com.sysadex.enterprise.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** QR card: the card shows the user and a QR code of the profile invite address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCardJobsTest {

    @Before
    public void setUp() {
        Screens.deviceHasStorage();
    }

    @Test
    public void qrCardEncodesTheProfileInviteAddress() throws Exception {
        ShellPreferences.getInstance().putString2("xt_me_userId", "u-42");
        ShellPreferences.getInstance().putString2("xt_me_name", "张三");
        ShellPreferences.getInstance().putInt3("xt_me_gender", 0);
        QrCodeBusinessActivity card = Robolectric.buildActivity(QrCodeBusinessActivity.class).setup().get();
        assertEquals("张三", ((TextView) card.findViewById(R.id.myqr_username_tv)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.myqr_gender_im).getVisibility());
        ImageView qr = (ImageView) card.findViewById(R.id.im_qrcode_preview);
        String text = QrCodes.decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals("http://" + EnvironmentConfig.host + "/invite/c/qrcode?yzjfuntion=profile&id=u-42"
                + EnvironmentConfig.suffix, text);
    }
}
