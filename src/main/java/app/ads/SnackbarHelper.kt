/*
 * Shows a temporary rounded message bubble over an activity's content view, placed according to
 * the config, and then fades it out and removes it. showMessage adds the view and fades it in, and
 * a delayed main-thread post calls fadeOutAndRemove, which fades out, detaches the view and then
 * runs completion.
 */
package app.ads

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView

object SnackbarHelper {

    fun showMessage(activity: Activity, config: ToastConfig, completion: () -> Unit) {
        // If the content view can't be found, nothing is shown and completion never runs.
        val root =
            activity.findViewById<ViewGroup>(android.R.id.content) ?: return

        val textView = TextView(activity).apply {
            text = config.message
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            setPadding(40, 30, 40, 30)

            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000")) // %80 siyah
                cornerRadius = 24f
            }
        }

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Ekran geniþliðine göre maksimum sýnýr
        val screenWidth = activity.resources.displayMetrics.widthPixels
        // Limits the width to 90% of the screen and at most 1200 px: a 1080 px screen gives 972,
        // while 1440 px gives 1296, which is capped to 1200.
        textView.maxWidth = ((screenWidth * 0.9)
            .toInt() // %90 geniþlik
            .coerceAtMost(1200)) // mutlak üst sýnýr

        // Margins, like the padding above, are raw pixels, not dp.
        when (config.position) {
            ToastPosition.TOP -> {
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                params.topMargin = 100
            }
            ToastPosition.CENTER -> {
                params.gravity = Gravity.CENTER
            }
            ToastPosition.BOTTOM -> {
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                params.bottomMargin = 60
            }
            ToastPosition.BOTTOM_SAFE -> {
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                params.bottomMargin = 120
            }
        }

        root.addView(textView, params)

        // Animasyon
        val fadeIn = AlphaAnimation(0f, 1f).apply { duration = 250 }
        textView.startAnimation(fadeIn)

        // The message stays fully visible for config.duration after its 250 ms fade-in; e.g. a
        // duration of 2000 starts the fade-out at 2250 ms and removes the view at 2500 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            fadeOutAndRemove(textView, root, completion)
        }, config.duration + fadeIn.duration)
    }

    private fun fadeOutAndRemove(view: TextView, root: ViewGroup, completion: () -> Unit) {
        val fadeOut = AlphaAnimation(1f, 0f).apply { duration = 250 }
        view.startAnimation(fadeOut)
        Handler(Looper.getMainLooper()).postDelayed({
            // Removes the view only if it is still attached; completion runs either way.
            if (view.parent != null) {
                root.removeView(view)
            }
            completion()
        }, fadeOut.duration)
    }
}
