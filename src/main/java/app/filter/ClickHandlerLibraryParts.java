package app.filter;

import app.auth.session.ServerUrls;
import app.config.MerchantOptions;
import app.dbt.ActionCountDownTimer;
import app.insurance.OtpGenerateVerifyFragment;
import app.login.LoginCredentialsFragment;
import app.request6.EsignProfileTask;
import app.ui3.EsignFragment;
import app.ui3.MitraHomePageFragment;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.zalmevex.apblib.dbt.activity.SelectBankActivity;
import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO;
import com.zalmevex.apblib.dto.EsignProfileRequestDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DeviceInfo;
import com.zalmevex.apblib.util.DialogButtonClickListener;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.PermissionUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;
import com.facebook.react.bridge.ReactContext;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import events.ViewEvent;
import app.util.CommonUtils2;
import player.PlayerUiController;
import text.StringUtils;

// Library parts of ClickHandler.java, moved here unchanged: React Native's view event dispatch (kind 8) and the
// YouTube player UI's open-in-YouTube button (the last branch), library internals that the libraries on the class
// path hold; no source builds ClickHandler with them.
final class ClickHandlerLibraryParts {
   Object extra;
   Object target;

   void onClick(int kind) {
      switch (kind) {
         case 8:
            com.facebook.react.views.view.f_2 reactView = (com.facebook.react.views.view.f_2)this.extra;
            com.facebook.react.uimanager.events.e_2 eventDispatcher = com.bumptech.glide.c_2.f((ReactContext)reactView.getContext(), reactView.getId());
            // Nothing is dispatched when no dispatcher is found for this view id.
            if (eventDispatcher != null) {
               eventDispatcher.g(new ViewEvent(com.bumptech.glide.c_2.i(reactView.getContext()), reactView.getId(), 7));
            }
            break;
         default:
            // Video id from target plus the seek bar progress as the t fragment; id "abc" at progress
            // 42 gives ".../watch?v=abc#t=42".
            Intent youTubeIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + (String)this.target + "#t=" + ((PlayerUiController)this.extra).seekBarView.getSeekBar().getProgress()));
   
            try {
               ((PlayerUiController)this.extra).rootView.getContext().startActivity(youTubeIntent);
            } catch (Exception e) {
               String tag = PlayerUiController.class.getSimpleName();
               String message = e.getMessage();
               String logMessage = message;
               if (message == null) {
                  logMessage = "Can't open url to YouTube";
               }
   
               Log.e(tag, logMessage);
            }
      }
   }
}
