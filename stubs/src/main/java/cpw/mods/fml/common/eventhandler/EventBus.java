// Stand-in for FML 1.7.10's EventBus: reflective @SubscribeEvent dispatch by priority, honouring cancelation.
package cpw.mods.fml.common.eventhandler;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Optional;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus
{
	private record Listener(Object target, Method method, Class<?> eventType, EventPriority priority, boolean receiveCanceled) {}

	private final List<Listener> listeners = new ArrayList<>();
	private final List<Object> targets = new ArrayList<>();

	public void register(Object target)
	{
		for (Object t : targets) if (t == target) return;
		targets.add(target);
		for (Method m : target.getClass().getMethods())
		{
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			if (sub == null) continue;
			Class<?>[] params = m.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
				throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event argument");
			// Optional.Method is checked when registering here, whereas FML strips such methods at
			// class load, so they never reach its bus.
			Optional.Method opt = m.getAnnotation(Optional.Method.class);
			if (opt != null && !Loader.isModLoaded(opt.modid())) continue;
			m.setAccessible(true);
			listeners.add(new Listener(target, m, params[0], sub.priority(), sub.receiveCanceled()));
		}
	}

	public void unregister(Object target)
	{
		targets.removeIf(t -> t == target);
		listeners.removeIf(l -> l.target == target);
	}

	public boolean post(Event event)
	{
		List<Listener> matching = new ArrayList<>();
		for (Listener l : listeners) if (l.eventType.isInstance(event)) matching.add(l);
		matching.sort(Comparator.comparing(Listener::priority));
		for (Listener l : matching)
		{
			if (event.isCanceled() && !l.receiveCanceled) continue;
			try
			{
				l.method.invoke(l.target, event);
			}
			catch (InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException re) throw re;
				if (cause instanceof Error err) throw err;
				throw new RuntimeException(cause);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		}
		return event.isCancelable() && event.isCanceled();
	}
}
