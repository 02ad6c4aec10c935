package zalbenix;

/**
 * Each call moves at most one packet, from a random input to a random output.
 */
class DefaultNodeBehavior implements NodeBehavior {
	private Object o = null;
	private int num_attempts = 0;
	private boolean found;
	private int out_number;
	private int in_number;
	private int counter;
	public void transmitPacket(InputChannelVector inputChannels, OutputChannelVector outputChannels) {
		int numInputChannels = inputChannels.size();
		int numOutputChannels = outputChannels.size();

		// Can't do anything with no input or output stream.
		if (numInputChannels == 0 || numOutputChannels == 0)
			return;

		//Randomize the flow of packets
		if (Math.random() < .5)
			return;

		// If we get here, we have one or more input streams,
		// and one or more output streams.

		// Get an object from some input stream, giving up
		// after 20 attempts.
		
		// initialization
		found = false;
		num_attempts = 0;
		
		while (!found) {
			num_attempts++;
			// Each search gives up after 20 random picks. Empty and disabled channels count as
			// failed picks, and one channel may be picked more than once.
			if (num_attempts > 20) {
				return;
			}

			// Pick out an input stream at random. 
			in_number = (int)(Math.random() * numInputChannels);
			try {
				o = inputChannels.elementAt(in_number).readObject();
			}
			catch (ChannelEmptyException e) {continue;}
			catch (ChannelDisabledException e) {continue;}
			found = true; // We found an InputChannel with a packet           
		}


		if (!found) return; // We didn't find any objects

		// If we get here, we have an object. Write
		// it to a randomly chosen output stream.
		
		found = false;
		num_attempts = 0;
		// If no output accepts the packet within 20 picks, the packet already read is dropped.
		while (!found) {
			num_attempts++;
			if (num_attempts > 20) return;  // We weren't able to place the extracted object on any channel

			// Pick out an output stream at random. 
			out_number = (int)(Math.random() * numOutputChannels);

			// If it has room, write the object there.
			
			try {
				outputChannels.elementAt(out_number).writeObject(o);
			}
			catch (ChannelFullException e) {continue;}
			catch (ChannelDisabledException e) {continue;}
			found = true;  // We were able to place the object in one of the OutputChannels
		}
	}
}
