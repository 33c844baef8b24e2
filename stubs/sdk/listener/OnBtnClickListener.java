// Stand-in for UpdateAppUtils' OnBtnClickListener: a click on an update dialog button.
package listener;

public interface OnBtnClickListener {
    boolean onClick();
}
