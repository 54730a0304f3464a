/*
 * Runs Server.main on given console lines with System.in and System.out swapped, returning
 * everything it printed. Each test starts from an emptied plugins/Antiswear, seeds files with
 * write and checks them with read. The three-argument run lets a Step touch files mid-run, between
 * two batches of input.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;

/** Runs the stand-in server with the plug-in, in target/scratch. */
class AntiswearTest
{
	static final Path dir = Path.of("plugins/Antiswear");

	interface Step { void run() throws IOException; }

	@BeforeEach
	void clean()
	{
		// listFiles gives null before the folder exists; the tests create no subfolders, so
		// deleting plain files empties it.
		File[] files = dir.toFile().listFiles();
		if(files != null)
			for(File file : files)
				file.delete();
	}

	static void write(String file, String text) throws IOException
	{
		Files.createDirectories(dir);
		Files.writeString(dir.resolve(file), text);
	}

	static String read(String file) throws IOException
	{
		return Files.readString(dir.resolve(file));
	}

	/** Gives the server the lines of input, then runs between, then gives it the lines after. */
	static String run(String input, Step between, String after) throws Exception
	{
		// Its single read runs between, then reports end of stream so SequenceInputStream moves on
		// to after; newline-ended input lines are all handled before it is reached.
		InputStream hook = new InputStream() { public int read() throws IOException { between.run(); return -1; } };
		System.setIn(new SequenceInputStream(new SequenceInputStream(new ByteArrayInputStream(input.getBytes()), hook), new ByteArrayInputStream(after.getBytes())));
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try
		{
			Server.main(new String[0]);
		}
		finally
		{
			// Restored even when main throws, as it does when an assertion inside a step fails.
			System.setOut(console);
		}
		return out.toString();
	}

	static String run(String input) throws Exception
	{
		return run(input, () -> {}, "");
	}

	@Test
	void loadSeedsOnlyMissingFiles() throws Exception
	{
		// Only sentences.txt exists beforehand, so it must stay as written while the other two
		// files get their defaults.
		write("sentences.txt", "mine\n");
		assertTrue(run("").contains("[Antiswear] Enabled"));
		assertEquals("mine\n", read("sentences.txt"));
		assertEquals("badwordexample1\nbadwordexample2\nbadwordexample3\n", read("badwords.txt"));
		assertTrue(read("config.yml").contains("isEnabled: true"));
	}

	@Test
	void list() throws Exception
	{
		assertTrue(run("antiswear list\n").contains("[Antiswear] [badwordexample1, badwordexample2, badwordexample3]"));
	}

	@Test
	void addAndRemoveSaveAtOnce() throws Exception
	{
		// Asserting inside the step, before onDisable runs, shows that add and remove saved at
		// once: three defaults plus darn and heck, minus four, leaves darn.
		String out = run("antiswear add Darn heck\nantiswear remove badwordexample1 badwordexample2 badwordexample3 heck\n",
				() -> assertEquals("darn\n", read("badwords.txt")), "");
		assertTrue(out.contains("Updated list: [darn]"));
	}

	@Test
	void reloadRereadsConfigAndBothFiles() throws Exception
	{
		// The default files pass this line unchanged; after the step and the reload it becomes the
		// only sentence.
		String out = run("<Steve> oh heck\n", () -> {
			write("config.yml", "isEnabled: true\nreplaceWithSentence: true");
			write("badwords.txt", "heck\n");
			write("sentences.txt", "hello\n");
		}, "antiswear reload\n<Steve> oh heck\n");
		assertTrue(out.contains("<Steve> oh heck\n[Antiswear] reloaded.\n<Steve> hello\n"));
	}

	@Test
	void refusals() throws Exception
	{
		String out = run("<Steve> /antiswear list\nantiswear\nantiswear add\n");
		assertTrue(out.contains("[to Steve] nope.\n"));
		// Usage prints only when onCommand returns false, here for bare antiswear and for
		// antiswear add.
		assertEquals(2, out.lines().filter(line -> line.startsWith("/antiswear list|reload")).count());
	}

	static String chat(String config) throws Exception
	{
		write("config.yml", config);
		return run("<Steve> oh Darn it HECK\n");
	}

	@Test
	void chatFilter() throws Exception
	{
		write("badwords.txt", "Darn\nheck\n");
		write("sentences.txt", "");
		// With sentences.txt empty, words are masked even when replaceWithSentence is true; a
		// one-character replacement repeats per letter, a longer one replaces the word, and
		// matching ignores case.
		assertTrue(chat("isEnabled: true\nreplaceWithSentence: true\nreplaceCharacter: '*'").contains("<Steve> oh **** it ****\n"));
		assertTrue(chat("isEnabled: true\nreplaceWithSentence: false\nreplaceCharacter: '$'").contains("<Steve> oh $$$$ it $$$$\n"));
		assertTrue(chat("isEnabled: true\nreplaceWithSentence: false\nreplaceCharacter: '[censored]'").contains("<Steve> oh [censored] it [censored]\n"));
		assertTrue(chat("isEnabled: false").contains("<Steve> oh Darn it HECK\n"));
	}

	@Test
	void stopWritesBothListsBack() throws Exception
	{
		write("badwords.txt", "y\nx\n");
		write("sentences.txt", "b\na\na\n");
		// Reading ends at stop, so list never runs; onDisable then writes both lists sorted and
		// without duplicates.
		String out = run("stop\nantiswear list\n");
		assertTrue(out.endsWith("[Antiswear] Disabled\n") && !out.contains("[Antiswear] ["));
		assertEquals("x\ny\n", read("badwords.txt"));
		assertEquals("a\nb\n", read("sentences.txt"));
	}
}
