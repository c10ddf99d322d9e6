/** Every test here draws real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.cyterix.grabber.video;

import org.robolectric.annotation.GraphicsMode;
