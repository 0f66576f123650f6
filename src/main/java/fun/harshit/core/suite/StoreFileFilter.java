/*
 * Adapts FileSwrStore.acceptFile into a FileFilter, returning its verdict for each file.
 */
package fun.harshit.core.suite;

import java.io.File;
import java.io.FileFilter;

public final class StoreFileFilter implements FileFilter {
   @Override
   public final boolean accept(File file) {
      return FileSwrStore.acceptFile(file);
   }
}
