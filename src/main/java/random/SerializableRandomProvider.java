/*
 * Serializable subclass of RandomSource with no members of its own.
 */
package random;

import java.io.Serializable;

public final class SerializableRandomProvider extends RandomSource implements Serializable {
}
