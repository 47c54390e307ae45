// Stand-in of Forge's @OnlyIn marker.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.*;

/**
 * Nothing strips annotated members in this stub, while Forge removes them when loading on the
 * other physical side.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface OnlyIn { Dist value(); }
