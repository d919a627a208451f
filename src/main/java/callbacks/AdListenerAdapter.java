/*
 * Abstract AdLoader.AdListener that leaves onAdEvent empty, so subclasses implement only the two
 * status callbacks.
 */
package callbacks;

import com.bykv.vk.openvk.px.px.px.txu.c_2;

public abstract class AdListenerAdapter implements AdLoader.AdListener {
    @Override
    public void onAdEvent(c_2 model, int i) {
    }
}
