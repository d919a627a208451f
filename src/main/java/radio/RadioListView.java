package radio;

import java.util.List;

/**
 * The radio screen as RadioListPresenter sees it.
 */
public interface RadioListView {

    void showLoading();

    void hideLoading();

    void showRadioList(List items);
}
