package pickerlistener;

/** Asked before a tapped image changes its selection (isSelected: whether it is selected now); false refuses. */
public interface ImageClickListener {
    boolean onImageClick(boolean isSelected);
}
