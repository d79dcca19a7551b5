package org.enhydra.snapperPreviewer.spec;

/**
 * The type that DocumentGroupFactory creates.
 */
public interface DocumentGroup {
}
