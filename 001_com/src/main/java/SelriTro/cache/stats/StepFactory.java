package SelriTro.cache.stats;

import SelriTro.l.MessageException;

/**
 * Factory interface for creating RunContext instances during directory traversal.
 */
public interface StepFactory {

    /**
     * root is true only for the frame of the starting directory.
     */
    RunContext create(SearchRunner job, boolean root) throws MessageException;

}
