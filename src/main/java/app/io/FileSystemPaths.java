/*
 * FileSystem subclass exposing a static Path built once from "/" when the class loads.
 */
package app.io;

import okio.Path;
import okio.FileSystem;
import okio.Path.Companion;

public final class FileSystemPaths extends FileSystem {
   public static final Path separator;

   static {
      String pathSeparator = Path.SEPARATOR;
      separator = Companion.of("/", false);
   }
}
