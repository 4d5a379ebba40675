package com.torroren.activities;

final class DelayedSelectRunnable implements Runnable
{

	final NavigationItemClickListener	owner;
	private final int	position;

	DelayedSelectRunnable( NavigationItemClickListener navigationitemclicklistener, int i )
	{
		owner = navigationitemclicklistener;
		position = i;
	}

	@Override
	public final void run()
	{
		owner.activity.selectDrawerItem(position);
	}
}
