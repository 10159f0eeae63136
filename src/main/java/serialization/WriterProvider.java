/*
 * Hands out a non-null StructureWriter through getWriter.
 */
package serialization;

import org.jetbrains.annotations.NotNull;

public interface WriterProvider {
    @NotNull
    StructureWriter getWriter();
}
