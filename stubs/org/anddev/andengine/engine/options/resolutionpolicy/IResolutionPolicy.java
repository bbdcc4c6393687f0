// Stand-in for AndEngine GLES1 (no registry serves it): keeps state, draws nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

// Marker: the stand-in has no surface to lay out.
public interface IResolutionPolicy {
}
