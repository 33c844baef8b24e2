package helper;

import base.BasePresenter;

/**
 * A screen's request holder, released in its onDestroy.
 */
public class ProgressHelper extends BasePresenter {
}
