package com.media.mp4.boxes;

/**
 * A box whose content ends with child boxes.
 */
public interface ContainerBox extends Box {
}
