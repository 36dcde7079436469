/*
 * Typeface creator for the API 26 compat path that reaches Typeface's non-public
 * createFromFamiliesWithDefault through reflection. The lookup method finds the overload that
 * takes a font family array, a String and two ints, and the create method invokes it with one
 * family, "sans-serif" and -1 for both ints.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceCreator extends TypefaceCompatApi26Impl {

  @Override
  public Typeface createFromFamiliesWithDefault(Object typeFamily) {
    try {
      // Wraps the single family in a one-element array of the family class, matching the array
      // parameter of the reflected method.
      Object familyArray = Array.newInstance(mFontFamily, 1);
      Array.set(familyArray, 0, typeFamily);
      // The method is static, so the receiver is null; access and invocation failures are rethrown
      // as unchecked RuntimeException.
      return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, familyArray, "sans-serif",
          -1, -1);
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public Method obtainCreateFromFamiliesWithDefaultMethod(Class gFontFamily) throws NoSuchMethodException {
    // Gets the array class from a throwaway one-element instance, because getDeclaredMethod needs
    // the exact parameter types.
    Class fontFamilyArray = Array.newInstance(gFontFamily, 1).getClass();
    Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
        fontFamilyArray, String.class, int.class, int.class);
    // Needed because the method is declared but not public.
    m.setAccessible(true);
    return m;
  }
}
