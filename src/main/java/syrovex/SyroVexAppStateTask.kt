package syrovex

/**
 * The SyroVex app-state task whose answers ResponseHandler kind 16 hands on as a ResponseHolderA. The
 * first commit holds no request of it and nothing starts it, so it carries no call of its own.
 */
class SyroVexAppStateTask
