/*
 * Callback set for loading content: start, loaded or updated item lists, a failure message, and
 * finish.
 */
package app.listeners;

import java.util.List;

public interface ContentLoadListener {

    void onContentStarted();

    void onContentLoaded(List items);

    void onContentFailed(String message);

    void onContentFinished();

    void onContentUpdated(List items);


}
