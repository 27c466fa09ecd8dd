package unnamed;

/**
 * The native push backend of the polling worker (ServiceFactory kind 24). The poll itself goes
 * through AppServices.dispatcher; the worker only makes sure this exists.
 */
public final class PushHandler {
}
