/*
 * Abstract contract for choosing routes over ServerProfile values: a readiness check, acceptance
 * of a profile, selection by count, and refresh.
 */
package app.session;

/**
 * 路由选择器基类
 */
public abstract class RouteSelector
{

	public abstract boolean isReady();

	public abstract boolean accept(ServerProfile cp);

	public abstract ServerProfile[] selectRoutes(ServerProfile type, int count);

	public abstract ServerProfile[] refresh(boolean merge);
}
