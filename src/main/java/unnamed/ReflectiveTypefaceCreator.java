package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceCreator extends TypefaceReflectionBase {

  @Override
  public Typeface createFromFamilies(Object typeFamily) {
    try {
      Object familyArray = Array.newInstance(fontFamilyClass, 1);
      Array.set(familyArray, 0, typeFamily);
      return (Typeface) createFromFamiliesMethod.invoke(null, familyArray, "sans-serif",
          -1, -1);
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public Method obtainCreateFromFamiliesMethod(Class gFontFamily) throws NoSuchMethodException {
    Class fontFamilyArray = Array.newInstance(gFontFamily, 1).getClass();
    Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
        fontFamilyArray, String.class, int.class, int.class);
    m.setAccessible(true);
    return m;
  }
}
