package app.view;

import java.util.List;

/**
 * A screen that shows the Friday sermon list loaded by ItemListPresenter.
 */
public interface ItemListView {

    void showProgress();

    void hideProgress();

    void showItems(List items);
}
