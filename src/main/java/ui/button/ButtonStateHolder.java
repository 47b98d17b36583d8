package ui.button;

/**
 * A LoadingButton's state during an animation (collapsed or expanded); none is kept yet.
 */
class ButtonStateHolder {
}
