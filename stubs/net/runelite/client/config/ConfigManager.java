// Stand-in for the game client's config manager: it makes a config from its interface, each item
// giving the value set as text for its group and key, else its default.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Singleton;

@Singleton
public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, String value)
	{
		values.put(group + "." + key, value);
	}

	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item == null)
			{
				return method.invoke(values, args);
			}
			String text = values.get(group + "." + item.keyName());
			if (text == null)
			{
				return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments();
			}
			return fromText(method, text);
		}));
	}

	private static Object fromText(Method method, String text) throws ReflectiveOperationException
	{
		Class<?> type = method.getReturnType();
		if (type == int.class)
		{
			return Integer.parseInt(text.trim());
		}
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(text.trim());
		}
		if (type == String.class)
		{
			return text;
		}
		return type.getConstructor(String.class).newInstance(text);
	}
}
