/*
 * Lists the lowercase file extensions, without the dot, that count as images: jpg, jpeg and png.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import java.util.Arrays;
import java.util.List;

public final class ImageExtensions {

  public static final List<String> IMAGE_EXTENSIONS =
      Arrays.asList("jpg", "jpeg", "png");

}
