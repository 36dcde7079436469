/*
 * A random source that takes a SecureRandom seed and fills byte arrays.
 */
package unnamed;

import java.security.SecureRandom;

public interface SeedableRandom {
   void setSeed(SecureRandom seed);

   int fill(byte[] content) throws InvalidInputException;

   int fill(byte[] content, int position);
}
