package com.ibm.tpc.common.ep.svc.connect;

/**
 * A command run over the SSH session reported an error (its error output is the message).
 */
public class CommandFailedException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The message is the command's error output, passed on unchanged as the exception message.
     */
    public CommandFailedException(String message)
    {
        super(message);
    }
}
