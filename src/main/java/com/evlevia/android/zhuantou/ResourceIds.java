/*
 * Holds fixed tables of integer resource attribute ids, grouped as public int arrays inside the
 * nested StyleableIds holder. Nothing here is computed: each array is a literal built once at
 * class initialization. Several arrays reuse the same values, so one id can belong to more than
 * one group.
 */
package com.evlevia.android.zhuantou;

public final class ResourceIds {
  /**
   * Only static arrays live here; final fixes each array reference but not its elements, so a
   * write made through any caller is seen by all.
   */
  public static final class StyleableIds {
    /**
     * Nineteen entries in ascending order; listStyleable reuses five of them and menuStyleable
     * one, so a shared value has to be edited in every array that holds it.
     */
    public static final int[] carouselStyleable = {
      2130772000, 2130772030, 2130772031, 2130772032,
      2130772033, 2130772034, 2130772035, 2130772036,
      2130772037, 2130772038, 2130772039, 2130772040,
      2130772041, 2130772042, 2130772043, 2130772044,
      2130772045, 2130772046, 2130772047
    };
    /**
     * Holds one value, so its length is 1 and its only valid index is 0.
     */
    public static final int[] gravityStyleable = {
      16842931
    };
    public static final int[] progressStyleable = {
      2130772048, 2130772049, 2130772050, 2130772051,
      2130772052, 2130772053, 2130772054
    };
    public static final int[] widthStyleable = {
      16843071
    };
    /**
     * Zero-length, so every index into it throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyStyleable = new int[0];
    /**
     * Each of its five values also appears in carouselStyleable; for example, its second entry
     * 2130772034 sits at index 5 there.
     */
    public static final int[] listStyleable = {
      2130772000, 2130772034, 2130772035, 2130772039,
      2130772041
    };
    public static final int[] sliderStyleable = {
      2130772055, 2130772056
    };
    public static final int[] tabStyleable = {
      2130772057, 2130772058, 2130772059, 2130772060
    };
    public static final int[] buttonStyleable = {
      2130772061, 2130772062, 2130772063, 2130772064
    };
    public static final int[] checkStyleable = {
      2130772065
    };
    /**
     * Every array keeps its values ascending, as here where the one smaller value leads; inserting
     * out of order moves the position of each later entry.
     */
    public static final int[] dialogStyleable = {
      16843087, 2130772066, 2130772067, 2130772068,
      2130772069, 2130772070, 2130772071, 2130772072,
      2130772073, 2130772074
    };
    public static final int[] frameStyleable = {
      2130772075, 2130772076, 2130772077, 2130772078,
      2130772079, 2130772080, 2130772081
    };
    public static final int[] imageStyleable = {
      2130772082
    };
    /**
     * Its first value, 2130772038, is also at index 9 of carouselStyleable.
     */
    public static final int[] menuStyleable = {
      2130772038, 2130772083, 2130772084
    };
    /**
     * Five of these six values also appear in searchStyleable; only 16843232 is unique to this
     * array.
     */
    public static final int[] ratingStyleable = {
      16842766, 16842960, 16843156, 16843230,
      16843231, 16843232
    };
    public static final int[] searchStyleable = {
      16842754, 16842766, 16842960, 16843014,
      16843156, 16843230, 16843231, 16843233,
      16843234, 16843235, 16843236, 16843237,
      16843375, 2130772085, 2130772086, 2130772087,
      2130772088
    };
    public static final int[] switchStyleable = {
      16842926, 16843052, 16843053, 16843054,
      16843055, 16843056, 16843057, 16844079
    };
    public static final int[] labelStyleable = {
      2130772089
    };
    public static final int[] badgeStyleable = {
      2130772090, 2130772091, 2130772092, 2130772093,
      2130772094, 2130772095, 2130772096, 2130772097
    };
    public static final int[] textStyleable = {
      2130772098, 2130772099, 2130772100, 2130772101
    };
    public static final int[] toolbarStyleable = {
      2130772102, 2130772103, 2130772104, 2130772105,
      2130772106, 2130772107, 2130772108, 2130772109,
      2130772110
    };
    public static final int[] windowStyleable = {
      2130772111
    };
    public static final int[] cardStyleable = {
      2130772112
    };
    public static final int[] avatarStyleable = {
      2130772113, 2130772114
    };
    public static final int[] draweeStyleable = {
      16843039, 16843296, 16843364, 2130772115,
      2130772116
    };
    public static final int[] pullStyleable = {
      16842927, 16843125, 16843126, 16843362,
      16843436, 16843437, 2130772117, 2130772118,
      2130772119, 2130772120
    };
    /**
     * Nineteen consecutive values, 2130772121 through 2130772139, the same length as
     * carouselStyleable.
     */
    public static final int[] scrollStyleable = {
      2130772121, 2130772122, 2130772123, 2130772124,
      2130772125, 2130772126, 2130772127, 2130772128,
      2130772129, 2130772130, 2130772131, 2130772132,
      2130772133, 2130772134, 2130772135, 2130772136,
      2130772137, 2130772138, 2130772139
    };
    public static final int[] chipStyleable = {
      2130772140, 2130772141, 2130772142, 2130772143,
      2130772144, 2130772145
    };
    public static final int[] sheetStyleable = {
      2130772146, 2130772147, 2130772148, 2130772149,
      2130772150, 2130772151
    };
    public static final int[] logoStyleable = {
      2130772152
    };
    public static final int[] headerStyleable = {
      16842970, 2130772153, 2130772154
    };
    public static final int[] footerStyleable = {
      2130772155, 2130772156, 2130772157, 2130772158,
      2130772159
    };
  }
}
