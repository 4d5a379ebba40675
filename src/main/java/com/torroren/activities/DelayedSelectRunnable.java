/*
 * Posted by NavigationItemClickListener to run later; asks that listener's MainActivity to select
 * the drawer item at the stored position.
 */
package com.torroren.activities;

final class DelayedSelectRunnable implements Runnable
{

	final NavigationItemClickListener	owner;
	private final int	position;

	DelayedSelectRunnable( NavigationItemClickListener listener, int position )
	{
		owner = listener;
		this.position = position;
	}

	@Override
	public final void run()
	{
		owner.activity.selectDrawerItem(position);
	}
}
