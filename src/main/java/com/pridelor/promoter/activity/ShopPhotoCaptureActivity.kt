/*
 * Logs a screen-view event and shows ShopPhotoFragment, passing this activity's Intent extras on
 * as the fragment's arguments; both steps run on every onCreate, including re-creation.
 */
package com.pridelor.promoter.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import app.onboarding2.ShopPhotoFragment

class ShopPhotoCaptureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_photo_capture)
        FirebaseUtil.logEvent("View_Emp_ActEditShopPhoto_Screen")
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container_shop_photo,
            ShopPhotoFragment().apply {
                arguments = intent.extras
            }).commit()
    }
}
