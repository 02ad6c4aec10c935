/*
 * Forwards packets one at a time, switching between reading and writing on successive calls.
 * transmitPacket either tries to take one packet from the inputs, starting at a rotating index,
 * or, once it holds a packet, tries to place it on an output starting at a second rotating index.
 * readyToWrite and packetToBeSent carry the held packet from one call to the next, so a packet
 * that finds every output full is retried on later calls. reset drops the held packet and both
 * indexes.
 */
package zalbenix;

class IntermediateNodeBehavior implements NodeBehavior,Resettable {
  public static final String BEHAVIOR_NAME = "Intermediate";
  private boolean readyToWrite;
  private int nextInIndex;
  private int nextOutIndex ;
  private Object packetToBeSent;
  
  private void readFromChannel(InputChannelVector inputChannels) { 
    if(inputChannels.size() == 0)
      return;
    // Tries each input at most once per call. The index advances after every attempt, even a
    // successful one, so the next read starts just past the channel last used; with 3 inputs and
    // nextInIndex 2, an empty channel 2 moves the index to 0.
    for(int i = 0; i < inputChannels.size() && !readyToWrite; i++) {
      try {
	packetToBeSent = 
	  inputChannels.elementAt(nextInIndex).readObject();
	readyToWrite = true;
      } catch(ChannelEmptyException makeMeFamous) {
      } catch(ChannelDisabledException youMustBeAPopstar) {
	System.out.println("Read from Disabled Channel!");
      } catch(ArrayIndexOutOfBoundsException debugMeBuddy) {
	System.out.println("Shoot the Programmer!\n" + debugMeBuddy);
      }
      nextInIndex = ( nextInIndex+ 1) % inputChannels.size();
    }
  }
  
  private void writeToChannel(OutputChannelVector outputChannels) { 
    if(outputChannels.size() == 0)
      return;
    for (int i = 0; i < outputChannels.size() && readyToWrite; i++) {
      try {
	outputChannels.elementAt(nextOutIndex).writeObject(packetToBeSent);
	readyToWrite = false;
      } catch(ChannelFullException tooMuchTooSoon) {
	System.out.println("Full Channel!");
      } catch(ChannelDisabledException internetDoesntWorkAnymore) {
	System.out.println("Wrote to Disabled Channel!");
      } catch(ArrayIndexOutOfBoundsException outOfBounds) {
	System.out.println("Shoot the Programmer!\n" + outOfBounds);
      }
      nextOutIndex = (nextOutIndex + 1) % outputChannels.size(); 
    }
  }
  
  public void transmitPacket(InputChannelVector inputs, OutputChannelVector outputs) {
    if(readyToWrite)
      writeToChannel(outputs);
    else
      readFromChannel(inputs);
  }
  
  public void reset() {
    packetToBeSent = null;
    nextInIndex = 0;
    nextOutIndex = 0;
    readyToWrite = false;
  }
  
  
}
