package com.quavovik.mobile.rollingtextviewtm;

public final class R {
  private R() {}

  public static final class attr {
    public static final int durationRolling = 0x7f040217;
  }
  public static final class styleable {
    private styleable() {}

    public static final int[] RollingTextView = { 0x01010034, 0x01010095, 0x01010097,
        0x01010098, 0x010100af, 0x0101014f, 0x01010161, 0x01010162,
        0x01010163, 0x01010164, 0x7f040217 };

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#text}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:text
     */
    public static final int RollingTextView_android_text = 5;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#textStyle}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:textStyle
     */
    public static final int RollingTextView_android_textStyle = 2;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#textAppearance}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:textAppearance
     */
    public static final int RollingTextView_android_textAppearance = 0;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#shadowDx}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:shadowDx
     */
    public static final int RollingTextView_android_shadowDx = 7;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#textSize}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:textSize
     */
    public static final int RollingTextView_android_textSize = 1;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#shadowColor}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:shadowColor
     */
    public static final int RollingTextView_android_shadowColor = 6;

    /**
     * <p>This symbol is the offset where the {@link com.quavovik.mobile.rollingtextviewtm.R.attr#durationRolling}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name com.quavovik.mobile.rollingtextviewtm:durationRolling
     */
    public static final int RollingTextView_durationRolling = 10;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#gravity}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:gravity
     */
    public static final int RollingTextView_android_gravity = 4;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#shadowRadius}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:shadowRadius
     */
    public static final int RollingTextView_android_shadowRadius = 9;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#textColor}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:textColor
     */
    public static final int RollingTextView_android_textColor = 3;

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#shadowDy}
     * attribute's value can be found in the {@link #RollingTextView} array.
     *
     * @attr name android:shadowDy
     */
    public static final int RollingTextView_android_shadowDy = 8;
  }
}
