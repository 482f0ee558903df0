import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Build step (run by Maven before aapt): copies the resources to OUT and writes OUT/values/public.xml,
 * so that aapt gives every resource the id that the given R.java fixes. Every R.id is declared; the
 * other entries only for resources that the tree defines (aapt refuses a public entry for an undefined one).
 * Usage: java build/GenPublic.java R.java SRC_RES OUT_RES
 */
public class GenPublic {
	/**
	 * Copies every file under SRC_RES first, then builds public.xml. The set "defined" holds
	 * "type/name" keys in the form R.java uses.
	 */
	public static void main(String[] args) throws IOException {
		Path src = Paths.get(args[1]), out = Paths.get(args[2]);
		Set<String> defined = new HashSet<>();
		try (Stream<Path> files = Files.walk(src)) {
			for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
				// Resolving the relative path as a string keeps the qualifier folders, so
				// drawable-hdpi/a.png lands in OUT/drawable-hdpi/a.png.
				Path target = out.resolve(src.relativize(f).toString());
				Files.createDirectories(target.getParent());
				Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
				// The qualifier is dropped from the folder name, so values-v21 and values both
				// count as values.
				String dir = f.getParent().getFileName().toString().split("-")[0], name = f.getFileName().toString();
				if (!dir.equals("values")) {
					// A file resource is keyed by its name up to the first dot, so
					// drawable-hdpi/icon.9.png becomes drawable/icon.
					defined.add(dir + "/" + name.substring(0, name.indexOf('.')));
					continue;
				}
				Matcher m = Pattern.compile("<(\\w[\\w-]*)\\s[^>]*?name=\"([^\"]+)\"[^>]*>").matcher(Files.readString(f));
				while (m.find()) {
					// Tags ending in "array", such as string-array and integer-array, all belong
					// to the array type.
					String tag = m.group(1), type = tag.endsWith("array") ? "array" : tag;
					if (tag.equals("item")) {
						Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(0));
						// An item without a type attribute, such as a style's item, defines no
						// resource of its own.
						if (!t.find()) continue;
						type = t.group(1);
					}
					// Dots become underscores to match R field names: the style "Theme.App" is
					// keyed as style/Theme_App.
					defined.add(type + "/" + m.group(2).replace('.', '_'));
				}
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		String type = null;
		// Each "class x" line in R.java sets the resource type for the int fields that follow it.
		Pattern cls = Pattern.compile("class (\\w+)"), field = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)");
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			Matcher c = cls.matcher(line), f = field.matcher(line);
			if (c.find()) type = c.group(1);
			else if (f.find()) {
				String name = f.group(1);
				// An id is declared as an item even if no file defines it, and then also gets a
				// public entry.
				if (type.equals("id")) xml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
				else if (!defined.contains(type + "/" + name)) continue;
				else if (type.equals("style")) name = realStyleName(src, name);
				xml.append("  <public type=\"").append(type).append("\" name=\"").append(name)
						.append("\" id=\"").append(f.group(2)).append("\"/>\n");
			}
		}
		Files.createDirectories(out.resolve("values"));
		Files.writeString(out.resolve("values/public.xml"), xml.append("</resources>\n"));
	}

	/** R writes a style's dots as underscores: find the name the values files give it. */
	static String realStyleName(Path src, String rName) throws IOException {
		try (Stream<Path> files = Files.walk(src)) {
			for (Path f : files.filter(p -> p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
				Matcher m = Pattern.compile("<style\\s[^>]*name=\"([^\"]+)\"").matcher(Files.readString(f));
				while (m.find()) if (m.group(1).replace('.', '_').equals(rName)) return m.group(1);
			}
		}
		// If no style matches, R's name is used as it is.
		return rName;
	}
}
