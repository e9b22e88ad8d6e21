package com.talletec.projection;

/**********************************************************************************
 * Class Vertex
 **********************************************************************************/
public class Vertex {
	
	float x, y, z;

	// ctor(s)
	public Vertex() {}
	
	public Vertex(float x, float y, float z) {
		
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Rotation about the x axis by angle y
	 * @param cosY
	 * @param sinY
	 * @return
	 */
	public final Vertex rotateX(double cosY, double sinY)
	{
		// Returns a new vertex and leaves this one unchanged, so each frame rotates the original
		// corners by the total angle.
		Vertex x = new Vertex();
		
		x.x = this.x;
		x.y = (float) ((this.y * cosY) - (this.z * sinY));
		x.z = (float) ((this.y * sinY) + (this.z * cosY));
		
		return x;
	}
	
	/**
	 * Rotation about the y axis by angle x
	 * @param cosX
	 * @param sinX
	 * @return
	 */
	public final Vertex rotateY(double cosX, double sinX)
	{
		Vertex x = new Vertex();
		
		// At 90 degrees (cos 0, sin 1), (1,0,0) becomes (0,0,-1).
		x.x = (float) ((this.z * sinX) + (this.x * cosX));
		x.y = this.y;
		x.z = (float) ((this.z * cosX) - (this.x * sinX));
		
		return x;
	}
}
