package app.io;

import app.files.FilePath;
import app.files.Storage;
import app.paths.PathFactory;

public final class FileSystemPaths extends Storage {
   public static final FilePath separator;

   static {
      String pathSeparator = FilePath.SEPARATOR;
      // The separator path is built from a literal forward slash.
      separator = PathFactory.of("/", false);
   }
}
