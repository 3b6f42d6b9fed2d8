// Stand-in for Mojang's DataFixerUpper MapCodec (not served here): keeps the function that rebuilds a value.
package com.mojang.serialization;

import java.util.function.Function;

public record MapCodec<A>(Function<?, ? extends A> decoder) {
}
