/*
 * Receives the list of models to display and messages for the user.
 */
package app.contract;

import java.util.List;

public interface ZakatView {

    void setItems(List models);

    void showMessage(String message);
}
