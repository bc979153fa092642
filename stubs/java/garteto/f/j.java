// Replacement of the skeleton runtime copy the code keeps as garteto.f.j (its SkeletonData, old
// obfuscated names): the skeleton data of the small working runtime in garteto.skeleton.
package garteto.f;

public class j extends garteto.skeleton.Font {
}
